/*
 * Sets up Glide so that it decodes SVG data from input streams and turns it into PictureDrawable
 * objects for display.
 */
package it.gardeno.mydolce.app.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import decoding.SvgDecoder;
import decoding.SvgDrawableTranscoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

@GlideModule
public class SvgModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off Glide's scan of the manifest for modules, so only components registered by
        // this module are added.
        return false;
    }
}
