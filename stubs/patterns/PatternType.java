// Stand-in for zxcvbn4j Pattern, renamed by the clean-up.
package patterns;

/** The kinds of password pattern a match can be, in zxcvbn's order. */
public enum PatternType {
    Bruteforce,
    Dictionary,
    Spatial,
    Repeat,
    Sequence,
    Regex,
    Date
}
