/*
 * Result row for one participant, built from a PKInfoUserCurrState. The constructor sets the
 * opponent-or-self styling, name and avatar once, then calls refreshState, which can run again to
 * redraw rank badge, score, score change and finish status from the same state object.
 */
package app.pk.ui;

import cn.lorrolix.pk.core.restful.entities.PKInfoUserCurrState;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import assets.AssetLoader;

import app.services.AppServices;

import app.ui2.WidgetBinder;

import app.path.EventKeys;

import app.util.TimeFormat;
import app.util.UiLoader;

import app.i18n.LocaleStrings;

/**
 * 结果行
 */
public final class PkResultLine extends Group {

    public final PKInfoUserCurrState userState;

    public final WidgetBinder widgets = new WidgetBinder(1);

    public boolean ready = false;

    public PkResultLine(PKInfoUserCurrState userState) {
        this.userState = userState;
        UiLoader.load(this, "resultLineGroup");
        widgets.bindViews(this);
        // Opponents get other images and their display name, empty when null; the own row gets the
        // localized "me" label.
        if (!userState.getInfoUser().isSelf()) {
            AssetLoader.loadInto("gamePK/bgPk5", (Image) widgets.label);
            AssetLoader.loadInto("gamePK/headPkBg2", (Image) widgets.senary);
            AssetLoader.loadInto("gamePK/headPkBg2", (Image) widgets.senary);
            ((Label) widgets.quaternary).setText(userState.getInfoUser().getUser().getDisplayName() != null
                    ? userState.getInfoUser().getUser().getDisplayName() : "");
        } else {
            ((Label) widgets.quaternary).setText(LocaleStrings.get("vstring/label_me"));
        }
        SocializeUser user = userState.getInfoUser().getUser();
        Image imgShow = (Image) widgets.septenary;
        String headFile = EventKeys.pathOf("common/", user.getHeadPicFileName());
        if (AppServices.getPixmapLoader().exists(headFile)) {
            AssetLoader.loadInto(headFile, imgShow);
        }
        refreshState();
    }

    public void refreshState() {
        // Only ranks 1 to 3 have a badge; any other rank leaves the button image as it was,
        // including a badge set by an earlier refresh.
        if (userState.getCurrState().rank == 1) {
            AssetLoader.loadInto("gamePK/ranking1", (Image) widgets.button);
        } else if (userState.getCurrState().rank == 2) {
            AssetLoader.loadInto("gamePK/ranking2", (Image) widgets.button);
        } else if (userState.getCurrState().rank == 3) {
            AssetLoader.loadInto("gamePK/ranking3", (Image) widgets.button);
        }
        ((Label) widgets.tertiary).setText(userState.getInfoUser().getPkInfo().getScore().intValue());
        // A change of zero or more shows in the primary label with a plus sign, e.g. 15 as "+15"
        // and 0 as "+0"; a negative change shows in the secondary label as the number itself, e.g.
        // "-8".
        if (userState.getCurrState().scoreChange >= 0) {
            ((Label) widgets.primary).setVisible(true);
            ((Label) widgets.secondary).setVisible(false);
            ((Label) widgets.primary).setText("+" + userState.getCurrState().scoreChange);
        } else {
            ((Label) widgets.primary).setVisible(false);
            ((Label) widgets.secondary).setVisible(true);
            ((Label) widgets.secondary).setText(userState.getCurrState().scoreChange);
        }
        // Finished is checked before expired, so a finished state shows its formatted endTime
        // minus startTime even if also expired; a state that is neither shows progress over the
        // target count, e.g. "3/5".
        if (userState.getCurrState().finished) {
            ((Label) widgets.quinary).setVisible(true);
            String text = TimeFormat.format(userState.getCurrState().endTime - userState.getCurrState().startTime);
            ((Label) widgets.quinary).setText(text);
        } else if (userState.getCurrState().expired) {
            ((Label) widgets.quinary).setVisible(true);
            ((Label) widgets.quinary).setText(LocaleStrings.get("vpk/pk_label_failed"));
        } else {
            ((Label) widgets.quinary).setVisible(true);
            ((Label) widgets.quinary).setText(userState.getCurrState().progress + "/" + userState.getCurrState().targets.size());
        }
    }

}
