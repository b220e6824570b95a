package app.dream.com.ui.login;

import java.io.File;

/**
 * One step of the update check, as UpdateViewModel posts it and Login shows it.
 */
public class UpdateState {
    /**
     * Package-private fields: only classes in this package can set or read them.
     */
    boolean updateAvailable;
    boolean upToDate;
    boolean downloading;
    int progress;
    boolean downloaded;
    boolean failed;
    File file;
}
