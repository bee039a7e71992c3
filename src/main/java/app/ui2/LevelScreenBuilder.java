package app.ui2;

import android.content.Context;

import app.widget.ActionButton;
import app.widget.ButtonActor;
import app.widget.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.ga_2;
import com.google.android.gms.internal.ads.zzcqs;
import com.google.android.gms.internal.ads.zzcrr;
import com.google.android.gms.internal.ads.zzcrs;
import com.google.android.gms.internal.ads.zzcsp;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdho;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiw;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzekt;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfal;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfbv;
import com.google.android.gms.internal.ads.zzfcf;
import com.google.android.gms.internal.ads.zzfci;
import com.google.android.gms.internal.ads.zzfcj;
import com.google.android.gms.internal.ads.zzfcl;
import com.google.android.gms.internal.ads.zzfco;
import com.google.android.gms.internal.ads.zzfcp;
import com.google.android.gms.internal.ads.zzfdk;
import com.google.android.gms.internal.ads.zzfdp;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbb;
import com.google.android.gms.internal.ads.zzhbc;
import com.google.android.gms.internal.ads.zzhbd;
import com.google.android.gms.internal.ads.zzhbk;
import com.google.android.gms.internal.ads.zzhbp;

/**
 * Plays a different role for each variant. 0 and the default bind level or room screen actors. 2
 * and 3 hold ad component state. The Object fields keep whatever the current role stores, so their
 * names fit only variant 0.
 */
public final class LevelScreenBuilder implements zzcrr, zzfcl {
  public Object levelLabel;
  public Object levelGroup;
  public Object titleGroup;
  public Object watchAdButton;
  public Object closeButton;
  public Object nextButton;
  public Object receiveButton;
  public Object titleLabel;
  public Object giftBox;
  public Object levelUpBox;
  public final int variant;

  public LevelScreenBuilder(int variant) {
    this.variant = variant;
  }

  /**
   * Variant 2 starts with only the component. The zzc to zzj setters fill the other fields before
   * zzh() builds from them.
   */
  public LevelScreenBuilder(ca_2 adsRequest) {
    variant = 2;

    levelLabel = adsRequest;
  }

  /**
   * Variant 3 builds a provider graph. Order matters: titleGroup, watchAdButton and closeButton
   * must exist before nextButton is made from them. receiveButton and levelUpBox both take
   * nextButton, so they must come after it. zza() and zzb() later read levelUpBox and
   * receiveButton.
   */
  public LevelScreenBuilder(ca_2 req, Context context, String str) {
    variant = 3;

    titleLabel = this;

    levelLabel = req;
    zzhbc contextInstance = zzhbd.zza(context);
    this.levelGroup = contextInstance;
    ca_2 component = (ca_2) levelLabel;
    zzhbp firstProvider = component.x0;
    titleGroup = new zzfal(contextInstance, firstProvider, component.y0);
    watchAdButton = zzhbb.zzc(new zzfbv(component.x0));
    closeButton = zzhbb.zzc(zzfdk.zza());
    zzhbp componentProvider = component.m;
    zzhbc componentInstance = component.N;
    zzhbp titleProvider = (zzhbp) titleGroup;
    zzhbp watchAdProvider = (zzhbp) watchAdButton;
    zzfdp staticInstance = zzfdp.zza();
    zzhbp closeProvider = (zzhbp) closeButton;
    nextButton = zzhbb.zzc(new zzfcf(
        contextInstance, componentProvider,
        componentInstance, titleProvider,
        watchAdProvider,
        staticInstance, closeProvider));
    receiveButton = zzhbb.zzc(new zzfcp((zzhbp) nextButton,
        watchAdProvider,
        closeProvider));
    zzhbc stringInstance = zzhbd.zzc(str);
    giftBox = stringInstance;
    levelUpBox = zzhbb.zzc(new zzfcj(stringInstance,
        (zzhbp) nextButton,
        contextInstance,
        watchAdProvider,
        closeProvider,
        component.h,
        component.O,
        component.S));
  }

  /**
   * Every variant except 0 falls to default. On a variant 2 or 3 instance this replaces the ad
   * state with actors.
   */
  public final void bindActors(Group actor) {
    switch (variant) {
      case 0: {
        levelLabel = (Label) actor.findActor("levelLabel");
        levelGroup = (Group) actor.findActor("levelGroup");
        titleGroup = (Group) actor.findActor("titleGroup");
        watchAdButton = (ActionButton) actor.findActor("watchAd");
        closeButton = (ImageButton) actor.findActor("close");
        nextButton = (ButtonActor) actor.findActor("next");
        receiveButton = (ButtonActor) actor.findActor("receive");
        titleLabel = (Label) actor.findActor("titleLabel");
        giftBox = (SpineActor) actor.findActor("gift");
        levelUpBox = (SpineActor) actor.findActor("levelUp");
        return;
      }
      default: {
        levelGroup = (Group) actor.findActor("contentGroup");
        titleGroup = (Group) actor.findActor("roomAGroup");
        // Room groups go into fields named for labels and buttons. titleGroup holds A, levelLabel
        // B, titleLabel C, watchAdButton D, closeButton E, nextButton F and receiveButton G.
        levelLabel = (Group) actor.findActor("roomBGroup");
        titleLabel = (Group) actor.findActor("roomCGroup");
        watchAdButton = (Group) actor.findActor("roomDGroup");
        closeButton = (Group) actor.findActor("roomEGroup");
        nextButton = (Group) actor.findActor("roomFGroup");
        receiveButton = (Group) actor.findActor("roomGGroup");
        giftBox = (Image) actor.findActor("newRoomRemind");
        levelUpBox = (Image) actor.findActor("top");
      }
    }
  }

  @Override
  public final zzfci zza() {
    // Works only after the variant 3 constructor, which stores a zzhbp in this field. Other
    // contents fail the cast.
    return (zzfci) ((zzhbp) levelUpBox).zzb();
  }

  @Override
  public final zzfco zzb() {
    return (zzfco) ((zzhbp) receiveButton).zzb();
  }

  @Override
  public final zzcwr zza(zzezp actor) {
    // Each setter stores its argument and returns this so calls can be chained. A repeated call
    // keeps the last value.
    this.levelGroup = actor;
    return this;
  }

  @Override
  public final zzcwr zzb(zzfam actor) {
    this.titleLabel = actor;
    return this;
  }

  @Override
  public final zzcrr zzc(zzcqs actor) {
    this.giftBox = actor;
    return this;
  }

  @Override
  public final zzcrr zzd(zzdho actor) {
    this.levelUpBox = actor;
    return this;
  }

  @Override
  public final zzcrr zze(zzekt actor) {
    this.closeButton = actor;
    return this;
  }

  @Override
  public final zzcrr zzf(zzddc actor) {
    this.titleGroup = actor;
    return this;
  }

  @Override
  public final zzcrr zzg(zzcsp actor) {
    this.nextButton = actor;
    return this;
  }

  @Override
  public final zzcrs zzh() {
    // Each part is passed to zzhbk.zzc with its class before building. titleLabel and levelGroup
    // go to ga_2 without this step.
    zzhbk.zzc((zzddc) titleGroup, zzddc.class);
    zzhbk.zzc((zzcwv) watchAdButton, zzcwv.class);
    zzhbk.zzc((zzekt) closeButton, zzekt.class);
    zzhbk.zzc((zzcsp) nextButton, zzcsp.class);
    // receiveButton alone is optional. When no zzj call set it, a default from zzeiy.zza() is
    // stored and kept for later zzh calls.
    if ((zzeiw) receiveButton == null) {
      receiveButton = zzeiy.zza();
    }
    zzhbk.zzc((zzcqs) giftBox, zzcqs.class);
    zzhbk.zzc((zzdho) levelUpBox, zzdho.class);
    // levelLabel must still hold the ca_2 from the constructor. Binding actors first would make
    // this cast fail.
    ca_2 component = (ca_2) levelLabel;
    return new ga_2(component, (zzcqs) giftBox, (zzdho) levelUpBox, new zzcug(), new zzfes(), new zzcwb(), new zzdtc(), (zzddc) titleGroup, (zzcwv) watchAdButton, (zzeiw) receiveButton, (zzekt) closeButton, (zzcsp) nextButton, (zzfam) titleLabel, (zzezp) levelGroup);
  }

  @Override
  public final zzcrr zzi(zzcwv actor) {
    this.watchAdButton = actor;
    return this;
  }

  @Override
  public final zzcrr zzj(zzeiw actor) {
    this.receiveButton = actor;
    return this;
  }
}
