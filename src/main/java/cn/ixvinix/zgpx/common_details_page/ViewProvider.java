/*
 * Holds one detail view, fixed at construction, and returns it through a package-private getter.
 */
package cn.ixvinix.zgpx.common_details_page;

public class ViewProvider {
    private final DetailContract.DetailView view;

    public ViewProvider(DetailContract.DetailView view) {
        this.view = view;
    }

    DetailContract.DetailView getView() {
        return view;
    }
}
