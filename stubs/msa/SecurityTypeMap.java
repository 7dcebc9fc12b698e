// SKELETON
package msa;

public class SecurityTypeMap {
}
