/*
 * Defines the tap callback of the choice dialog; both methods are default methods, so an
 * implementation may override just one.
 */
package cn.ixvinix.zgpx.customView.dialog;

/**
 * Click callback of {@link ActionSheetDialog}. The dialog calls onItemClick with the dialog as the
 * first argument and the index of the tapped item (-1 for the cancel button). Callers override
 * either method; onItemClick passes on to onClick unless it is overridden.
 */
public interface DialogClickListener {

    default void onItemClick(Object dialog, int position) {
        onClick(dialog, position);
    }

    /**
     * Does nothing unless overridden.
     */
    default void onClick(Object dialog, int position) {
    }
}
