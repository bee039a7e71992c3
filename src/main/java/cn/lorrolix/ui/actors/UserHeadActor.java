package cn.lorrolix.ui.actors;

import app.path.EventKeys;
import app.services.AppServices;
import app.user.GameUser;
import app.util.UiLoader;
import assets.AssetLoader;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The player's head picture in its frame: the template "userHead" whose image "head" shows the
 * region common/&lt;headPicFileName&gt; when there is one.
 */
public class UserHeadActor extends app.widget.BaseDialogLine {
	public final GameUser gameUser;

	public UserHeadActor(GameUser gameUser) {
		this.gameUser = gameUser;
		UiLoader.load(this, "userHead");
		Image head = findActor("head");
		String headFile = EventKeys.pathOf("common/", gameUser.user.getHeadPicFileName());
		if (head != null && AppServices.getPixmapLoader().exists(headFile)) {
			AssetLoader.loadInto(headFile, head);
		}
	}
}
