/*
 * Supplies a Context to a responsive page manager from one of three source types chosen by kind: a
 * NavigatorFragment's Z(), a t_2's a_2, or a B_2's n(). A source of the wrong type for its kind
 * throws ClassCastException.
 */
package app.navigator;

import android.content.Context;

public final class PageContextProvider extends miuix.responsive.page.manager.b_2 {

	public final int kind;
	public final z6.a source;

	public PageContextProvider(z6.a source, z6.a host, int kind) {
		super(host);
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Context d() {
		Context result;
		switch (kind) {
		case 0: 
			result = ((NavigatorFragment)source).Z();
			break;

		case 1:
			result = ((miuix.appcompat.app.t_2)source).a_2;
			break;

		default: 
			result = ((miuix.appcompat.app.B_2)source).n();
			break;
		}
		
		return result;
	}
}
