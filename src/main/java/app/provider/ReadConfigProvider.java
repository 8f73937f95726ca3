/*
 * Provider contract, with a PATH constant, that exposes the reader's display and input settings as
 * read-only flags plus the font size.
 */
package app.provider;

import com.torbedor.router.api.IProvider;

public interface ReadConfigProvider extends IProvider {
    String PATH = "/app/ReadConfigProviderImpl";

    boolean isVolumeKeyTurn();

    boolean isEyeProtect();

    boolean isAutoBrightness();

    boolean isFullScreen();

    boolean isPageTurnAnimation();

    boolean isNightMode();

    int getFontSize();
}
