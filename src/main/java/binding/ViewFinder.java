package binding;

import android.view.View;

import butterknife.internal.Utils;

/** The lookup the hand-written view bindings use; ButterKnife's own does the work. */
public final class ViewFinder {

	public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
		return Utils.findRequiredViewAsType(source, id, who, cls);
	}
}
