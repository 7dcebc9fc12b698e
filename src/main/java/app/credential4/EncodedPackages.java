package app.credential4;

/**
 * The package names (and one web domain) the autofill code special-cases, under the names it
 * reads them by. They are EncodedValues' constants, kept encoded there: encodedPackageC is the
 * third value, encodedPackageD the fourth and so on by letter; the four named ones take the
 * letters left over (A, B, O, V) in the order they are declared here.
 */
public final class EncodedPackages {

    private EncodedPackages() {
    }

    public static final String encodedPackageC = EncodedValues.thirdValue;
    public static final String encodedPackageD = EncodedValues.fourthValue;
    public static final String encodedPackageE = EncodedValues.fifthValue;
    public static final String encodedPackageF = EncodedValues.sixthValue;
    public static final String encodedPackageG = EncodedValues.seventhValue;
    public static final String encodedPackageH = EncodedValues.eighthValue;
    public static final String encodedPackageI = EncodedValues.ninthValue;
    public static final String encodedPackageJ = EncodedValues.tenthValue;
    public static final String encodedPackageK = EncodedValues.eleventhValue;
    public static final String encodedPackageL = EncodedValues.twelfthValue;
    public static final String encodedPackageM = EncodedValues.thirteenthValue;
    public static final String encodedPackageN = EncodedValues.fourteenthValue;
    public static final String encodedPackageP = EncodedValues.sixteenthValue;
    public static final String encodedPackageQ = EncodedValues.seventeenthValue;
    public static final String encodedPackageR = EncodedValues.eighteenthValue;
    public static final String encodedPackageS = EncodedValues.nineteenthValue;
    public static final String encodedPackageT = EncodedValues.twentiethValue;
    public static final String encodedPackageU = EncodedValues.twentyFirstValue;
    public static final String encodedPackageW = EncodedValues.twentyThirdValue;
    public static final String captchaFilterPackage = EncodedValues.firstValue;
    public static final String sortedCaptchaPackage = EncodedValues.secondValue;
    public static final String feishuWebDomain = EncodedValues.fifteenthValue;
    public static final String h5ActivityPackage = EncodedValues.twentySecondValue;
}
