package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import c.d.a.c_2;
import c.d.a.j;
import c.d.a.k;
import c.d.a.o.m;

public class ImageRequest<TranscodeType> extends j<TranscodeType> implements Cloneable {
    public ImageRequest(final c_2 di, final k manager, final Class<TranscodeType> transcodeClass, final Context context) {
        super(di, manager, transcodeClass, context);
    }

    @Override
    public ImageRequest<TranscodeType> n0(c.d.a.s.e_2<TranscodeType> listener) {
        return (ImageRequest) super.n0(listener);
    }

    @Override
    public ImageRequest<TranscodeType> b(c.d.a.s.a_2<?> other) {
        return (ImageRequest) super.b(other);
    }

    @Override
    public ImageRequest<TranscodeType> clone() {
        return (ImageRequest) super.clone();
    }

    @Override
    public ImageRequest<TranscodeType> e(Class<?> type) {
        return (ImageRequest) super.e(type);
    }

    @Override
    public ImageRequest<TranscodeType> f(c.d.a.o.o.j strategy) {
        return (ImageRequest) super.f(strategy);
    }

    @Override
    public ImageRequest<TranscodeType> g(c.d.a.o.q.d.l strategy) {
        return (ImageRequest) super.g(strategy);
    }

    @Override
    public ImageRequest<TranscodeType> i(int value) {
        return (ImageRequest) super.i(value);
    }

    @Override
    public ImageRequest<TranscodeType> k(int value) {
        return (ImageRequest) super.k(value);
    }

    // Result of l() typed as an ImageRequest
    public ImageRequest<TranscodeType> typedL() {
        return (ImageRequest) super.l();
    }

    @Override
    public ImageRequest<TranscodeType> A0(c.d.a.s.e_2<TranscodeType> listener) {
        return (ImageRequest) super.A0(listener);
    }

    @Override
    public ImageRequest<TranscodeType> B0(Uri uri) {
        return (ImageRequest) super.B0(uri);
    }

    @Override
    public ImageRequest<TranscodeType> C0(Object model) {
        return (ImageRequest) super.C0(model);
    }

    @Override
    public ImageRequest<TranscodeType> D0(String string) {
        return (ImageRequest) super.D0(string);
    }

    @Override
    public ImageRequest<TranscodeType> R() {
        return (ImageRequest) super.R();
    }

    @Override
    public ImageRequest<TranscodeType> S() {
        return (ImageRequest) super.S();
    }

    @Override
    public ImageRequest<TranscodeType> T() {
        return (ImageRequest) super.T();
    }

    // Result of W(int) typed as an ImageRequest
    public ImageRequest<TranscodeType> typedW(int value) {
        return (ImageRequest) super.W(value);
    }

    @Override
    public ImageRequest<TranscodeType> X(int firstValue, int secondValue) {
        return (ImageRequest) super.X(firstValue, secondValue);
    }

    @Override
    public ImageRequest<TranscodeType> Y(int value) {
        return (ImageRequest) super.Y(value);
    }

    @Override
    public ImageRequest<TranscodeType> Z(c.d.a.g_2 level) {
        return (ImageRequest) super.Z(level);
    }

    @Override
    public <Y> ImageRequest<TranscodeType> e0(c.d.a.o.h_2<Y> option, Y value) {
        return (ImageRequest) super.e0(option, value);
    }

    @Override
    public ImageRequest<TranscodeType> f0(c.d.a.o.g_2 key) {
        return (ImageRequest) super.f0(key);
    }

    @Override
    public ImageRequest<TranscodeType> g0(float value) {
        return (ImageRequest) super.g0(value);
    }

    @Override
    public ImageRequest<TranscodeType> h0(boolean flag) {
        return (ImageRequest) super.h0(flag);
    }

    @Override
    public ImageRequest<TranscodeType> i0(m<Bitmap> transformation) {
        return (ImageRequest) super.i0(transformation);
    }

    @Override
    public ImageRequest<TranscodeType> m0(boolean flag) {
        return (ImageRequest) super.m0(flag);
    }
}
