// Stand-in for an ads SDK internal: the provider of an ad request pipeline.
package com.google.android.gms.internal.ads;

public class vk0 implements dq1 {
    public final Object provider;
    public final Object stages;

    public vk0(Object provider, Object stages) {
        this.provider = provider;
        this.stages = stages;
    }
}
