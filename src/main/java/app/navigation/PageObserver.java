/*
 * Pushes a value it receives into the text slots of one PageItems object, with the kind fixed at
 * construction deciding which slots. Kind 0 takes a HeaderInfo and writes its five counts into
 * five slots. Kinds 1 and 2 write a String into the title or hint slot, and any other kind writes
 * into the summary slot.
 */
package app.navigation;

import androidx.lifecycle.z_2;

import app.list.HeaderInfo;

public final class PageObserver implements z_2 {
    public final int kind;
    public final PageItems target;

    public PageObserver(PageItems master, int kind) {
        this.kind = kind;
        this.target = master;
    }

    @Override
    public final void a(Object obj) {
        // The value's type must match the kind, or the cast throws ClassCastException. Kind 0 and
        // any kind above 2 both write summaryItem, and kind 1 overwrites the titleItem that kind 0
        // also fills.
        switch (this.kind) {
            case 0:
                HeaderInfo info = (HeaderInfo) obj;
                PageItems view = this.target;
                // The order maps the counts to slots: all to title, passkey to subtitle, totp to
                // summary, security to icon, recently deleted to footer.
                view.setItemText(view.titleItem, info.allCount);
                view.setItemText(view.subtitleItem, info.passkeyCount);
                view.setItemText(view.summaryItem, info.totpCount);
                view.setItemText(view.iconItem, info.securityCount);
                view.setItemText(view.footerItem, info.recentlyDeletedCount);
                break;
            case 1:
                String name = (String) obj;
                PageItems view2 = this.target;
                view2.setItemText(view2.titleItem, name);
                break;
            case 2:
                String hint = (String) obj;
                PageItems view3 = this.target;
                view3.setItemText(view3.hintItem, hint);
                break;
            default:
                String summary = (String) obj;
                PageItems view4 = this.target;
                view4.setItemText(view4.summaryItem, summary);
                break;
        }
    }
}
