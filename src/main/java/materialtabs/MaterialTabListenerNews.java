package materialtabs;

/**
 * Told by MaterialTabHostNews when the user taps a tab.
 */
public interface MaterialTabListenerNews {
    void onTabSelected(MaterialTabNews tab);

    void onTabReselected(MaterialTabNews tab);

    void onTabUnselected(MaterialTabNews tab);
}
