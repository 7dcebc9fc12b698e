/*
 * Classifies the hint or label text of an input field into autofill keys and tests sets of those
 * keys. The static maps are filled once when the class loads and hold the recognized account,
 * password, captcha and contact keys. classifyHints turns free text into keys such as "phone" or
 * "password" by matching Chinese and English keywords, and isUsernameOnly and isKnownHint check
 * keys against the maps. Captcha text is tested first, so it is never also reported as a password.
 */
package autofill2;

import android.text.TextUtils;

import app.autofill.AutofillHint;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public abstract class AutofillHelper {
    public static final HashMap accountFields = new HashMap();
    public static final HashMap passwordFields = new HashMap();
    public static final HashMap captchaFields = new HashMap();
    public static final HashMap contactFields = new HashMap();
    public static final HashMap passwordTypes = new HashMap();

    static {
        // Filled but never published
        HashMap nameFields = new HashMap();
        Integer firstFlag = 1;
        Integer secondFlag = 3;
        accountFields.put("emailAddress", new AutofillHint("emailAddress", 16, firstFlag, secondFlag));
        accountFields.put("username", new AutofillHint("username", 8, firstFlag, secondFlag));
        accountFields.put("phone", new AutofillHint("phone", 0, firstFlag, secondFlag));
        accountFields.put("phoneNumber", new AutofillHint("phoneNumber", 0, firstFlag, secondFlag));
        // Several spellings of the password hint are keys here, each mapped to an entry built with
        // the name "password", so isKnownHint accepts any of them.
        passwordFields.put("password", new AutofillHint("password", 1, firstFlag));
        passwordFields.put("passwordAuto", new AutofillHint("password", 1, firstFlag));
        passwordFields.put("current-password", new AutofillHint("password", 1, firstFlag));
        passwordFields.put("new-password", new AutofillHint("password", 1, firstFlag));
        captchaFields.put("captcha", new AutofillHint("captcha", 0, firstFlag));
        nameFields.put("name", new AutofillHint("name", 0, firstFlag, secondFlag));
        contactFields.put("email", new AutofillHint("emailAddress", 16, firstFlag, secondFlag));
        contactFields.put("tel", new AutofillHint("phone", 0, firstFlag, secondFlag));
        passwordTypes.put("password", new AutofillHint("password", 1, firstFlag));
    }

    public AutofillHelper() {
    }

    /**
     * Returns an empty set for null or empty text, only "captcha" for captcha text, and only
     * "password" for any text with the password keyword in either language. Otherwise it returns
     * every matching account or name key: for example "Username" lowercases to contain both
     * "username" and "name", giving {"username", "name"}, and "Phone or email" gives {"phone",
     * "emailAddress"}.
     */
    public static HashSet classifyHints(String hint) {
        HashSet result = new HashSet();
        if (TextUtils.isEmpty(hint)) {
            return result;
        } else if (isCaptchaHint(hint)) {
            result.add("captcha");
            return result;
        } else {
            if (TextUtils.isEmpty(hint) || !TextUtils.equals(hint, "动态密码")) {
                // English keywords are checked against a lower-cased copy, so "PASSWORD" and
                // "Password" both match, while Chinese keywords are matched as written.
                if (!hint.contains("密码") && !hint.toLowerCase().contains("password")) {
                    if (!TextUtils.isEmpty(hint) && (hint.contains("电话号") || hint.contains("手机号") || hint.toLowerCase().contains("phone"))) {
                        result.add("phone");
                    }

                    if (!TextUtils.isEmpty(hint) && (hint.contains("邮箱") || hint.contains("邮件地址") || hint.toLowerCase().contains("mail"))) {
                        result.add("emailAddress");
                    }

                    if (!TextUtils.isEmpty(hint) && (hint.contains("账号") || hint.contains("账户") || hint.contains("用户名") || hint.contains("会员名") || hint.contains("身份") || hint.contains("QQ号") || hint.toLowerCase().contains("username"))) {
                        result.add("username");
                    }

                    if (!TextUtils.isEmpty(hint) && (hint.contains("名称") || hint.contains("姓名") || hint.contains("昵称") || hint.toLowerCase().contains("name"))) {
                        result.add("name");
                    }

                    return result;
                } else {
                    result.add("password");
                    return result;
                }
            } else {
                return result;
            }
        }
    }

    /**
     * Matches only whole, exactly spelled text, so "Login" or "Log in" with capitals returns
     * false.
     */
    public static boolean isLoginHint(String text) {
        return !TextUtils.isEmpty(text) && (TextUtils.equals(text, "登录") || TextUtils.equals(text, "login") || TextUtils.equals(text, "log in"));
    }

    /**
     * Returns false at the first password or captcha key. At the first account key it returns true
     * unless the set's size equals the four account entries, so {"username"} gives true; a set
     * with no known keys, including an empty set, also gives true. Because HashSet order is
     * unspecified, a set mixing account and password keys can give either answer.
     */
    public static boolean isUsernameOnly(HashSet hints) {
        Iterator iterator = hints.iterator();

        while(iterator.hasNext()) {
            String hint = (String)iterator.next();
            if (passwordFields.containsKey(hint)) {
                return false;
            }

            if (captchaFields.containsKey(hint)) {
                return false;
            }

            if (accountFields.containsKey(hint)) {
                return hints.size() != accountFields.size();
            }
        }

        return true;
    }

    public static boolean isKnownHint(String hint) {
        return accountFields.containsKey(hint) || passwordFields.containsKey(hint);
    }

    /**
     * Image captchas and any text containing "图" are excluded, so "图形验证码" returns false although
     * it contains a captcha keyword.
     */
    public static boolean isCaptchaHint(String hint) {
        if (!TextUtils.isEmpty(hint) && !isImageCaptchaHint(hint)) {
            return (hint.contains("验证码") || hint.contains("校验码") || hint.contains("动态密码") || hint.contains("短信验证登录") || hint.contains("短信认证码") || hint.toLowerCase().contains("captcha") || hint.toLowerCase().contains("verification code")) && !hint.contains("图");
        } else {
            return false;
        }
    }

    public static boolean isImageCaptchaHint(String hint) {
        return !TextUtils.isEmpty(hint) && (hint.contains("图形验证码") || hint.contains("图片验证码"));
    }
}
