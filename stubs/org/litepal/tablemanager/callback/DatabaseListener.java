// Stand-in for LitePal's DatabaseListener (not served): told when the tables are made or upgraded.
package org.litepal.tablemanager.callback;

/**
 * Called once the tables exist, inside the create or upgrade of the database.
 */
public interface DatabaseListener {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);
}
