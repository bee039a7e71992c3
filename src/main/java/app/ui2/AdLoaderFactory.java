package app.ui2;

import android.content.Context;

import app.di.InstanceFactory;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.zzeml;
import com.google.android.gms.internal.ads.zzems;
import com.google.android.gms.internal.ads.zzemt;
import com.google.android.gms.internal.ads.zzfav;
import com.google.android.gms.internal.ads.zzfax;
import com.google.android.gms.internal.ads.zzfbv;
import com.google.android.gms.internal.ads.zzfdp;
import com.google.android.gms.internal.ads.zzhbb;
import com.google.android.gms.internal.ads.zzhbd;
import com.google.android.gms.internal.ads.zzhbp;
import app.backend.ConfigProvider;
import fetch.FetcherModule;
import inject.Provider2;
import model.ModelSpec;
import result.ResultData;
import result.RuleConfig;
import result.RuleFactory;
import service.DataSource;
import service.ServiceClient;
import storage.ChannelConfig;
import storage.ViewConfig;

import java.util.concurrent.Executor;

/**
 * Slot names follow the variant 0 actor layout. The constructors reuse the same nine Object slots
 * for providers (variant 2) or for a wired graph (variant 3). Each method assumes the matching
 * constructor was used.
 */
public final class AdLoaderFactory implements InstanceFactory, zzfax {
    public final int variant;

    public Object context;
    public Object config;
    public Object priceGroup;
    public Object unlockGroup;
    public Object bg;
    public Object img;
    public Object isNew;
    public Object lock;
    public Object using;

    public AdLoaderFactory(int variant) {
        this.variant = variant;
    }

    public AdLoaderFactory(Provider2 context, Provider2 config, Provider2 channelConfigProvider, FetcherModule fetcherModule, Provider2 bgProvider, Provider2 imgProvider, Provider2 providerConfigProvider) {
        // The two singletons are stored as isNew and lock, and get() later casts them to
        // Provider2, so both must implement it.
        RuleFactory instance = RuleFactory.Holder.instance;
        RuleConfig instance2 = RuleConfig.Holder.instance;
        this.variant = 2;
        this.context = context;
        this.config = config;
        this.priceGroup = channelConfigProvider;
        this.unlockGroup = fetcherModule;
        this.bg = bgProvider;
        this.img = imgProvider;
        this.isNew = instance;
        this.lock = instance2;
        this.using = providerConfigProvider;
    }

    @Override
    public Object get() {
        // Reads follow the ServiceClient parameter order. isNew and lock each supply a ResultData,
        // so swapping those two slots swaps the arguments silently.
        Context context = (Context) ((Provider2) this.context).get();
        ConfigProvider configProviderBean = (ConfigProvider) ((Provider2) this.config).get();
        ChannelConfig channelConfig = (ChannelConfig) ((Provider2) this.priceGroup).get();
        DataSource dataSourceBean = (DataSource) ((Provider2) this.unlockGroup).get();
        Executor executor = (Executor) ((Provider2) this.bg).get();
        ModelSpec modelSpecBean = (ModelSpec) ((Provider2) this.img).get();
        ResultData resultDataBean = (ResultData) ((Provider2) this.isNew).get();
        ResultData resultDataBean2 = (ResultData) ((Provider2) this.lock).get();
        ViewConfig viewConfigBean = (ViewConfig) ((Provider2) this.using).get();
        return new ServiceClient(context, configProviderBean, channelConfig, dataSourceBean, executor, modelSpecBean, resultDataBean, resultDataBean2, viewConfigBean);
    }

    /**
     * Only variant 0 gets its own layout, and every other value, 2 and 3 included, takes the
     * seqNum layout. Calling this on a provider-built instance overwrites the providers that get()
     * needs.
     */
    public void bindActors(Group parent) {
        switch (variant) {
            case 0 : this.context = (Label) parent.findActor("levelLabel");
                // The lookup key must match the actor name in the layout exactly as spelled.
                this.config = (Label) parent.findActor("priceLabbel");
                this.priceGroup = (Group) parent.findActor("priceGroup");
                this.unlockGroup = (Group) parent.findActor("unlockGroup");
                this.bg = (Image) parent.findActor("bg");
                this.img = (Image) parent.findActor("img");
                this.isNew = (Image) parent.findActor("isNew");
                this.lock = (Image) parent.findActor("lock");
                this.using = (Image) parent.findActor("using");
                return;
            default:
                this.context = (Label) parent.findActor("seqNumLabel");
                this.config = (Label) parent.findActor("timeLabel");
                this.bg = (Label) parent.findActor("timeLabel2");
                this.priceGroup = (Group) parent.findActor("headGroup");
                this.unlockGroup = (Group) parent.findActor("progressGroup");
                this.img = (Group) parent.findActor("seqGroup");
                this.isNew = (Group) parent.findActor("targetsGroup");
                this.lock = (Group) parent.findActor("timeGroup");
                this.using = (ImageButton) parent.findActor("setting");
        }
    }

    /**
     * Order matters here. lock reads priceGroup, img and isNew, and using reads lock and all of
     * those plus unlockGroup and bg, so each slot must be set before any slot built from it.
     */
    public AdLoaderFactory(ca_2 graph, Context context, String name, zzq spec) {
        this.variant = 3;
        // config points back at this instance.
        this.config = this;
        this.context = graph;
        this.priceGroup = zzhbd.zza(context);
        this.unlockGroup = zzhbd.zza(spec);
        this.bg = zzhbd.zza(name);
        ca_2 component = (ca_2) this.context;
        this.img = zzhbb.zzc(new zzeml(component.l));
        this.isNew = zzhbb.zzc(new zzfbv(component.x0));
        this.lock = zzhbb.zzc(new zzfav((zzhbp) this.priceGroup, component.m, component.N, (zzhbp) this.img, (zzhbp) this.isNew, zzfdp.zza()));
        this.using = zzhbb.zzc(new zzemt((zzhbp) this.priceGroup, (zzhbp) this.unlockGroup, (zzhbp) this.bg, (zzhbp) this.lock, (zzhbp) this.img, (zzhbp) this.isNew, component.h, component.O, component.S));
    }

    /**
     * Only valid after the variant 3 constructor. With any other constructor, using holds
     * something else and the cast throws ClassCastException.
     */
    @Override
    public final zzems zza() {
        return (zzems) ((zzhbp) this.using).zzb();
    }
}
