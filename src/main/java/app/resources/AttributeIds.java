/*
 * Holds ten attribute resource ids from the generated R class in one shared constant array, with
 * positions following the listed order.
 */
package app.resources;

public final class AttributeIds {
    public static final int[] resourceIds = {
		app.R.attr.srpSelector,
		app.R.attr.srpHorizontal,
		app.R.attr.srpUseLabels,
		app.R.attr.srpRepeat,
		app.R.attr.srpSyncHeaders,
		app.R.attr.srpSelectedLast,
		app.R.attr.srpTopLeftHeader,
		app.R.attr.ab_createEvent,
		app.R.attr.ab_more,
		app.R.attr.ab_service
	};
}
