// Stand-in for the Fragmentation library (not served by any registry): a fragment that SupportActivity shows, hides and asks about the back key.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** True when the fragment has handled the back key. */
    boolean onBackPressedSupport();
}
