package base;

import miuix.appcompat.app.r_2;

/**
 * Base of the full-screen lock and identity pages: a plain activity with the UI library's action
 * bar; the pages add everything else themselves.
 */
public abstract class CompatActivity extends r_2 {
}
