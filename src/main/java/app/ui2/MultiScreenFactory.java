package app.ui2;

import android.view.View;

import app.backend.ConfigProvider;
import app.channel.ChannelConfig;
import app.di.Provider2;
import app.fetch.DataFetcher;
import app.fetch.FetcherModule;
import app.inject.InstanceFactory;
import app.model.ModelSpec;
import app.source.DataSource;
import app.widget.ButtonActor;
import app.widget.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.ka_2;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.ads.zzdtq;
import com.google.android.gms.internal.ads.zzdtu;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzdub;
import com.google.android.gms.internal.ads.zzdue;
import com.google.android.gms.internal.ads.zzduf;
import com.google.android.gms.internal.ads.zzekr;
import com.google.android.gms.internal.ads.zzekw;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfde;

import java.util.concurrent.Executor;

/**
 * Plays a different role for each variant. 0, 1 and the default bind screen actors. 3 builds a
 * DataFetcher. 4 and 5 carry ad objects. The five Object fields are reused by every role, so their
 * names fit only the actor roles.
 */
public final class MultiScreenFactory implements InstanceFactory, zzdtq, zzf {
  public final int variant;
  public Object confirmButton;
  public Object contentGroup;
  public Object closeImage;
  public Object deleteLabel;
  public Object levelLabel;

  public MultiScreenFactory(int variant) {
    this.variant = variant;
  }

  /**
   * Variant 4. zza() and zzb() read these back as a Long, a ka_2, a ca_2 and a String. Any other
   * contents make them throw ClassCastException.
   */
  public MultiScreenFactory(ca_2 component, ka_2 settings,
      Long number, String text) {
    variant = 4;

    this.confirmButton = this;
    this.contentGroup = component;
    this.closeImage = settings;
    this.deleteLabel = number;
    this.levelLabel = text;
  }

  /**
   * Variant 5. zza(View) reads these back, so each one must stay in the field it is given here.
   */
  public MultiScreenFactory(zzekr source, zzcbl result,
      zzfde request, zzfcr response,
      zzekw adapter) {
    variant = 5;

    this.confirmButton = source;
    this.deleteLabel = result;
    this.levelLabel = request;
    this.contentGroup = response;
    this.closeImage = adapter;
  }

  /**
   * Variant 3. get() reads these providers back in the same field mapping.
   */
  public MultiScreenFactory(Provider2 executorProvider,
      Provider2 configProvider, FetcherModule dataSourceProvider,
      Provider2 channelConfigProvider, Provider2 modelSpecProvider) {
    this.variant = 3;

    this.deleteLabel = executorProvider;
    this.levelLabel = configProvider;
    this.contentGroup = dataSourceProvider;
    this.closeImage = channelConfigProvider;
    this.confirmButton = modelSpecProvider;
  }

  /**
   * Every variant except 0 and 1 falls to default. On a variant 3, 4 or 5 instance this replaces
   * the stored objects with actors, and later calls to get(), zza or zzb then fail their casts.
   */
  public final void bindActors(Group actor) {
    switch (variant) {
      default: {
        this.confirmButton = (ButtonActor) actor.findActor("quit");
        this.contentGroup = (ButtonActor) actor.findActor("resume");
        this.deleteLabel = (Label) actor.findActor("info");
        this.levelLabel = (Label) actor.findActor("winStreakInfo");
        this.closeImage = (SpineActor) actor.findActor("bird");
        return;
      }
      case 1: {
        this.contentGroup = (Group) actor.findActor("helpGroup");
        this.deleteLabel = (ImageButton) actor.findActor("close");
        this.levelLabel = (ImageButton) actor.findActor("next");
        this.closeImage = (ImageButton) actor.findActor("prev");
        this.confirmButton = (SpineActor) actor.findActor("spine");
        return;
      }
      case 0: {
        this.deleteLabel = (Label) actor.findActor("delete");
        this.levelLabel = (Label) actor.findActor("levelLabel");
        this.contentGroup = (Group) actor.findActor("contentGroup");
        this.closeImage = (Image) actor.findActor("close");
        this.confirmButton = (ButtonActor) actor.findActor("confirm");
      }
    }
  }

  @Override
  public final zzdue zzb() {
    // Takes the same five values as zza(), so the two calls differ only in which factory builds
    // the result.
    return zzduf.zza(
        (Long) this.deleteLabel, ((ka_2) this.closeImage).a,
        zzdtu.zzc(((ka_2) this.closeImage).b),
        (ca_2) this.contentGroup,
        (String) this.levelLabel);
  }

  @Override
  public final zzdua zza() {
    return zzdub.zza(
        (Long) this.deleteLabel,
        ((ka_2) this.closeImage).a,
        zzdtu.zzc(((ka_2) this.closeImage).b),
        (ca_2) this.contentGroup,
        (String) this.levelLabel);
  }

  @Override
  public final void zzc() {}

  @Override
  public final Object get() {
    // Each call asks all five providers and builds a new DataFetcher.
    Executor executor = (Executor) ((Provider2) this.deleteLabel).get();
    ConfigProvider config = (ConfigProvider) ((Provider2) this.levelLabel).get();
    DataSource source = (DataSource) ((Provider2) this.contentGroup).get();
    ChannelConfig channel = (ChannelConfig) ((Provider2) this.closeImage).get();
    ModelSpec spec = (ModelSpec) ((Provider2) this.confirmButton).get();
    return new DataFetcher(executor, config, source, channel, spec);
  }

  @Override
  public final void zza(View view) {
    // d.zza runs first, and its result is then handed to the zzcbl in deleteLabel.
    Object result = ((zzekr) this.confirmButton).d.zza((zzfde) this.levelLabel, (zzfcr) this.contentGroup, view, (zzekw) this.closeImage);
    ((zzcbl) this.deleteLabel).zzc(result);
  }

  @Override
  public final void zzb_3() {}
}
