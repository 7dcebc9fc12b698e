package app.di;

import android.content.Context;

import java.util.List;

/**
 * A component started at app start by the registry: its dependencies are created first, then
 * create builds it.
 */
public interface AnchorProvider {

    Object create(Context context);

    List<? extends Class<?>> dependencies();
}
