/*
 * Avatar picker. initProperties loads the save data and remembers the current head name, and
 * initUI builds a scrollable grid of head images named head1 upward. A click on a head stores that
 * name and moves the selection marker onto it. On close, a changed selection is written to the
 * save data and, when a login service reports a logged-in user, sent to the server before the
 * dialog hides with callback.
 */
package app.dialog;

import app.widget.ButtonActor;
import app.login.LoginService;
import app.net.ApiConfig;
import app.rewards.GameDataStore;
import app.services.AppServices;
import app.ui2.SoapWidgets;
import app.user.GameUser;
import app.util.LayoutUtil;
import app.util.Logger;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.framework.LorroLix;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 头像选择对话框。
 * 显示可选头像网格，用户点击后更新头像选中状态。
 * 关闭时将选中的头像保存到本地存档，已登录时同步到服务器。
 */
public final class SelectHeadDialog extends PopDialog
{
    /**
     * Holds the actors bound from the dialog's XML layout: close button, content area and
     * selection marker.
     */
    public final SoapWidgets ui = new SoapWidgets(2);

    /**
     * Head image actors in creation order; bindListeners attaches a click listener to each, so
     * initUI must fill it first.
     */
    public ArrayList items;

    /**
     * Head name from the save data when the dialog opened, used to detect a change on close.
     */
    public String headFileName;

    /**
     * Name of the last clicked head; null until a head is clicked.
     */
    public String selectedHead;

    /**
     * Save data loaded in initProperties; the new head name is written into it on close.
     */
    public GameUser headData;

    /**
     * Passed to hide when the dialog closes.
     */
    public Runnable callback;

    public SelectHeadDialog()
    {
        super(false);
    }

    @Override
    public final void bindListeners()
    {
        // 关闭按钮
        ((ButtonActor) ui.closeButton).addListener(new ClickListener()
        {
            @Override
            public final void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.close");

                // Nothing is saved when no head was clicked or the same head as before was picked.
                if (selectedHead != null && !selectedHead.equals(headFileName))
                {
                    headData.user.setHeadPicFileName(selectedHead);
                    GameDataStore.getInstance().saveSaveData(headData);

                    // The server update happens only after the save, since submitHeadImage reloads
                    // the saved data.
                    if (LorroLix.loginService != null && ((LoginService) LorroLix.loginService).isLoggedIn())
                    {
                        submitHeadImage();
                    }
                }

                // The dialog hides on every close click, whether or not anything changed.
                hide(callback);
            }
        });

        // 各头像点击事件
        for (Iterator i = items.iterator(); i.hasNext(); )
        {
            // Final so the click listener can read the actor's name.
            final Actor actor = (Actor) i.next();
            actor.addListener(new ClickListener()
            {
                @Override
                public final void clicked(final InputEvent event, final float x, final float y)
                {
                    SoundPlayer.play("common/sound.button.close");

                    // The actor name, e.g. "head7", is what gets saved and later looked up with
                    // findActor.
                    selectedHead = actor.getName();
                    handleHeadSelection();
                }
            });
        }
    }

    @Override
    public final void bindUI()
    {
        UiLoader.load(this, "ui/dialog/select_head_dialog.xml");
    }

    @Override
    public final void initProperties()
    {
        items = new ArrayList();
        headData = GameDataStore.getInstance().loadSaveData();
        headFileName = headData.user.getHeadPicFileName();
    }

    @Override
    public final void initUI()
    {
        ui.bindActors(this);

        // 构建头像网格
        Group group = new Group();

        // h runs from 10 down to 0, giving 11 rows of 5: head1 to head5 sit in the top row at y =
        // 1050 and head51 to head55 in the bottom row at y = 0.
        for (int y = 0, h = 10, i = 1; y <= h; --h)
        {
            for (int x = 0, w = 5; x < w; ++x)
            {
                Actor actor = AppServices.getPixmapLoader().createImage("common/head" + i);
                actor.setSize(90, 90);
                actor.setName("head" + i);
                // Cells are 105 px apart and 90 px wide, leaving a 15 px gap.
                actor.setPosition(x * 105, h * 105);

                group.addActor(actor);
                items.add(actor);
                ++i;
            }
        }
        // The group starts at 0x0, so this makes it 615 x 1140, just covering the top row's 1050 +
        // 90 height.
        group.sizeBy(5 * 105 + 90, 10 * 105 + 90);

        final ScrollPane pane = new ScrollPane(group);
        // Only vertical scrolling is allowed.
        pane.setScrollingDisabled(true, false);
        // The pane is sized to the content area and then centred in it.
        pane.setSize(((Group) ui.content).getWidth(), ((Group) ui.content).getHeight());

        ((Group) ui.content).addActor(pane);
        LayoutUtil.center(pane);
    }

    /**
     * 将选中框移动到当前选中的头像上。
     */
    private void handleHeadSelection()
    {
        // Runs only after a head click has set selectedHead.
        if (selectedHead != null)
        {
            // Looks up the head by its name, e.g. "head12".
            Actor actor = findActor(selectedHead);

            if (actor != null)
            {
                ((Image) ui.headHud).setVisible(true);

                // The marker moves into the scrolled head group, 40 px to the right of the head's
                // bottom-left corner and 5 px lower, so it scrolls and clips with the heads.
                actor.getParent().addActor((Image) ui.headHud);
                ((Image) ui.headHud).setPosition(actor.getX() + 40, actor.getY() - 5);
            }
        }
    }

    /**
     * 将当前存档中的头像同步到服务器。
     */
    private void submitHeadImage()
    {
        // Reads the save data again, so it sends what was just saved rather than the in-dialog
        // copy.
        GameUser data = GameDataStore.getInstance().loadSaveData();
        String headName = data.user.getHeadPicFileName();

        // Only the user id and head file name are set on the update object.
        SocializeUser user = new SocializeUser();
        user.setId(data.user.getId());
        user.setHeadPicFileName(data.user.getHeadPicFileName());

        // Passes no callback, so the result of the update is not observed here.
        ApiConfig.userService.updateUser(user, null);
        Logger.log("submitHeadImage() - headName=" + headName);
    }
}
