/*
 * Declares the single injection entry point for DetailActivity, which DetailComponent implements.
 */
package cn.ixvinix.zgpx.common_details_page;

public interface DetailsComponent {
    void inject(DetailActivity activity);
}
