/*
 * Builds the popup shown when a booster is used: it loads the useBoosterToast layout into this
 * group, binds its views, then fills the frame, the booster icon from the booster's image name,
 * and the user's avatar.
 */
package app.pk.ui;

import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import assets.AssetLoader;

import app.services.AppServices;

import app.dialog.DialogLayout;

import app.path.EventKeys;

import app.util.UiLoader;

/**
 * 使用道具弹窗
 */
public final class BoosterToast extends Group {

    public BoosterToast(PKInfoUser pkInfoUser, BoosterType booster) {

        DialogLayout layout = new DialogLayout(3);
        UiLoader.load(this, "useBoosterToast");
        layout.bindViews(this);

        AssetLoader.loadInto("gamePK/headPkBg2", (Image) layout.frame);
        AssetLoader.loadInto("gamePK/headPkBg2", (Image) layout.frame);
        ((Image) layout.boosterIcon).setDrawable(AppServices.getPixmapLoader().getDrawable(booster.image));

        // 头像
        SocializeUser user = pkInfoUser.getUser();
        Image imgShow = (Image) layout.avatar;
        String headFile = EventKeys.pathOf("common/", user.getHeadPicFileName());
        // The avatar is loaded only when the pixmap loader finds the file, so a missing head
        // picture leaves the layout's default image.
        if (AppServices.getPixmapLoader().exists(headFile)) {
            AssetLoader.loadInto(headFile, imgShow);
        }
    }

}
