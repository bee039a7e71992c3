/*
 * Shows a role's dialogue group beside a target actor. The constructor loads the layout named by
 * the role and makes four flipped copies of one pointer texture. Each frame, act moves the group
 * next to the target and flips and places the "direct" image toward it. setState swaps the "img"
 * image using stateImages. act does nothing until a target is set and the group is on a stage.
 */
package cn.lorrolix.buildroom.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import e.a.i2;

import app.services.AppServices;
import app.util.UiLoader;

import java.util.HashMap;
import java.util.Map;

public class RoleImageDialogue extends Group{
	public i2 dialogueView=new i2();
	public Actor target;
	public float posX;
	public float posY;
	public float localX;
	public float localY;
	public boolean rightSide;
	public boolean above;
	/**
	 * With these defaults the group's corner lands 40 left of and 40 above the target's top-right
	 * corner.
	 */
	public float offsetX=-40;
	public float offsetY=40;
	public String roleName;
	/**
	 * setState does nothing for a state that has no entry here.
	 */
	public Map<State,String> stateImages=new HashMap<State, String>();
	
	public Vector2 tempPos=new Vector2();
	
	public Drawable drawableNormal,drawableFlipX,drawableFlipY,drawableFlipXY;
	
	public RoleImageDialogue(String role) {
		this.roleName=role;
		
		TextureRegion trNormal=AppServices.getPixmapLoader().getRegion("common/dialogueDirect3");
		drawableNormal=new TextureRegionDrawable(trNormal);
		
		// Flipping a copy leaves the shared region and drawableNormal unflipped.
		TextureRegion trFlipX=new TextureRegion(trNormal);
		trFlipX.flip(true, false);
		drawableFlipX=new TextureRegionDrawable(trFlipX);
		
		TextureRegion trFlipY=new TextureRegion(trNormal);
		trFlipY.flip(false, true);
		drawableFlipY=new TextureRegionDrawable(trFlipY);
		
		TextureRegion trFlipXY=new TextureRegion(trNormal);
		trFlipXY.flip(true, true);
		drawableFlipXY=new TextureRegionDrawable(trFlipXY);
		
		UiLoader.load(this,roleName);
		// bind the view parts loaded from the layout
		Image bg=(Image)findActor("bg");
		dialogueView.a=(Image)findActor("direct");
		dialogueView.b=(Image)findActor("img");
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(!isVisible()||target==null||getStage()==null) return;
		// tempPos now holds the target's origin in stage coordinates, and it is reused below for
		// the conversion to local coordinates.
		tempPos=target.localToStageCoordinates(tempPos.set(0, 0));
		posX=tempPos.x+target.getWidth()+offsetX;
		posY=tempPos.y+target.getHeight()+offsetY;
		
		// Example: on an 800-wide stage, a 300-wide group keeps posX between 10 and 380.
		posX=MathUtils.clamp(posX, 10, getStage().getWidth()-getWidth()-120);
		posY=MathUtils.clamp(posY, 200, getStage().getHeight()-getHeight()-120);
		setPosition(posX, posY);
		
		tempPos=stageToLocalCoordinates(tempPos);
		localX=tempPos.x;
		localY=tempPos.y;
		
		localX=MathUtils.clamp(localX, 10, getWidth()-dialogueView.a.getWidth()-10);
		dialogueView.a.setX(localX);
		
		rightSide=false;
		above=false;
		// Example: for a 300-wide group and a 40-wide image, a localX above 130 counts as the
		// right half.
		if(localX>getWidth()/2-dialogueView.a.getWidth()/2){
			rightSide=true;
		}
		// Otherwise the image hangs just below the group's bottom edge.
		if(localY>getHeight()){
			above=true;
			localY=getHeight()-0;
		}else{
			localY=-dialogueView.a.getHeight()+0;
		}
		
		if(rightSide&&above){
			dialogueView.a.setDrawable(drawableFlipXY);
		}else if(rightSide){
			dialogueView.a.setDrawable(drawableFlipX);
		}else if(above){
			dialogueView.a.setDrawable(drawableFlipY);
		}
		else{
			dialogueView.a.setDrawable(drawableNormal);
		}
		
		dialogueView.a.setPosition(localX, localY);
	}
	
	public void setState(State state){
		if(state==null) return;
		String imageName=this.stateImages.get(state);
		if(imageName!=null){
			dialogueView.b.setDrawable(AppServices.getPixmapLoader().getDrawable(imageName));
			// Moves the image back below the group; the next act call places it again.
			dialogueView.a.setY(-dialogueView.a.getHeight()+0);
		}
	}
	
	public enum  State{
		hungry,dirty,dress;
	}
}
