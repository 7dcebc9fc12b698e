/*
 * Single-method callback that is handed one account entry to act on.
 */
package app.search;

import app.credentialtype.BaseAccountInfo;

public interface OnItemDeleteListener {
    void onItemDelete(BaseAccountInfo param);
}
