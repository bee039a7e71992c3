/*
 * Maps actors to EUILayout objects and applies them down a Scene2D tree. Each child's layout is
 * applied before its own children are visited, so every actor is placed against a parent already
 * resized. The same map serves lookups by class and name.
 */
package com.lorrolix.framework.uieditor.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责处理子控件的布局，父容器重算布局时，递归应用到子容器的布局
 */
public class EUILayoutHandler {
    protected Map<Actor,EUILayout> childLayoutMap=new HashMap<Actor, EUILayout>();
    public void childLayoutUpdate(  Array<Actor> children){
        for(Actor child:children){
            // Actors without an entry are not moved, but their children are still visited.
            EUILayout actorLayout=childLayoutMap.get(child);
            if(actorLayout!=null){
                actorLayout.apply(child);
            }
            if(child instanceof Group){
                childLayoutUpdate(((Group)child).getChildren());
            }
        }
    }

    public void clear(){
        childLayoutMap.clear();
    }

    public EUILayout getActorLayout(Actor actor){
        return childLayoutMap.get(actor);
    }

    public Group getEGroup(String name){
        return getEUIElement(Group.class,name);
    }

    public Image getEImage(String name){
        return getEUIElement(Image.class, name);
    }

    public Label getELabel(String name){
        return getEUIElement(Label.class, name);
    }

    public <T extends Actor> T getEUIElement(Class<T> clazz, String name){
        // Searches only actors with a layout; HashMap order is unspecified, so with a repeated
        // name any match may come back. A null name throws.
        for(Actor actor:childLayoutMap.keySet()){
            if(clazz.isInstance(actor) && name.equals(actor.getName())){
                return clazz.cast(actor);
            }
        }
        return null;
    }

    public void layoutUpdate(Group group){
        childLayoutUpdate(group.getChildren());
    }

    /**
     * Removes entries for all descendants but keeps the group's own.
     */
    public void removeActorChildLayout(Group group){
        for(Actor child:group.getChildren()){
            removeActorLayout(child,true);
        }
    }

    public void removeActorLayout(Actor actor,boolean recursive){
        childLayoutMap.remove(actor);
        if(recursive && actor instanceof Group){
            for(Actor child:((Group)actor).getChildren()){
                removeActorLayout(child,true);
            }
        }
    }

    /**
     * Stores the object itself, so later edits to it change the next apply.
     */
    public void setActorLayout(Actor actor,EUILayout layout){
        childLayoutMap.put(actor,layout);
    }

}
