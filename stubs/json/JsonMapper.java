// Stand-in for the Gson type the app's shared mapper is declared as, renamed by the clean-up.
package json;

/** A JSON object mapper; r1.m_2 (Gson) is the one the app shares. */
public abstract class JsonMapper {
}
