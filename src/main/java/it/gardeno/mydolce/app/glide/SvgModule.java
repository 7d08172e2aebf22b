package it.gardeno.mydolce.app.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import decoding.SvgDecoder;
import decoding.SvgDrawableTranscoder;

import imaging.ImageLoader;
import imaging.ImageRegistry;

import java.io.InputStream;

import modules.AppImageModule;

import svg.SvgDocument;

public class SvgModule extends AppImageModule {
    @Override
    public void registerComponents(Context context, ImageLoader glide, ImageRegistry registry) {
        // Decoded SVG documents are turned into PictureDrawable so they can be shown as ordinary
        // drawables.
        registry.register(SvgDocument.class, PictureDrawable.class, new SvgDrawableTranscoder());
        // Appending adds the SVG decoder for input streams without replacing the decoders already
        // registered.
        registry.append("legacy_append", InputStream.class, SvgDocument.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
