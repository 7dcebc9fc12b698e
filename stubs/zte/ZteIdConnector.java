// SKELETON
package zte;

public class ZteIdConnector {
}
