/*
 * Score row for one PK participant: loads the playerLineGroup layout and shows the score as an
 * integer, a name, and the avatar when its file exists.
 */
package app.pk.ui;

import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import assets.AssetLoader;

import app.services.AppServices;

import app.ui2.ItemDetailBinder;

import app.path.EventKeys;

import app.util.UiLoader;

import app.i18n.LocaleStrings;

/**
 * 分数行
 */
public final class PkPlayerLine extends Group {

    public PkPlayerLine(PKInfoUser pkInfoUser) {

        ItemDetailBinder widgets = new ItemDetailBinder(2);
        UiLoader.load(this, "playerLineGroup");
        widgets.bindActors(this);

        widgets.coinsLabel.setText(pkInfoUser.getPkInfo().getScore().intValue());
        // Opponents get other background and frame images and their display name, with a null name
        // shown as an empty string; the own row shows the localized "me" label instead.
        if (!pkInfoUser.isSelf()) {
            AssetLoader.loadInto("gamePK/bgPk5", widgets.img);
            AssetLoader.loadInto("gamePK/headPkBg2", (Image) widgets.buyButton);
            AssetLoader.loadInto("gamePK/headPkBg2", (Image) widgets.buyButton);
            widgets.tagLabel.setText(pkInfoUser.getUser().getDisplayName() != null
                    ? pkInfoUser.getUser().getDisplayName() : "");
        } else {
            widgets.tagLabel.setText(LocaleStrings.get("vstring/label_me"));
        }

        //头像
        SocializeUser user = pkInfoUser.getUser();
        // The binder's tagGroup actor serves as the avatar image here.
        Image imgShow = (Image) widgets.tagGroup;
        String headFile = EventKeys.pathOf("common/", user.getHeadPicFileName());
        if (AppServices.getPixmapLoader().exists(headFile)) {
            AssetLoader.loadInto(headFile, imgShow);
        }
    }

}
