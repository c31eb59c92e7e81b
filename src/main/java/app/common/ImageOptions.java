package app.common;

import android.graphics.Bitmap;

import c.d.a.o.m;
import c.d.a.s.f_2;

public final class ImageOptions extends f_2 implements Cloneable {
    @Override
    public ImageOptions S() {
        return (ImageOptions) super.S();
    }

    @Override
    public ImageOptions T() {
        return (ImageOptions) super.T();
    }

    @Override
    public ImageOptions X(int firstValue, int secondValue) {
        return (ImageOptions) super.X(firstValue, secondValue);
    }

    @Override
    public ImageOptions Y(int value) {
        return (ImageOptions) super.Y(value);
    }

    @Override
    public ImageOptions Z(c.d.a.g_2 level) {
        return (ImageOptions) super.Z(level);
    }

    @Override
    public <Y> ImageOptions e0(c.d.a.o.h_2<Y> option, Y value) {
        return (ImageOptions) super.e0(option, value);
    }

    @Override
    public ImageOptions f0(c.d.a.o.g_2 key) {
        return (ImageOptions) super.f0(key);
    }

    @Override
    public ImageOptions g0(float value) {
        return (ImageOptions) super.g0(value);
    }

    @Override
    public ImageOptions h0(boolean flag) {
        return (ImageOptions) super.h0(flag);
    }

    @Override
    public ImageOptions i0(m<Bitmap> transformation) {
        return (ImageOptions) super.i0(transformation);
    }

    @Override
    public ImageOptions m0(boolean flag) {
        return (ImageOptions) super.m0(flag);
    }

    @Override
    public ImageOptions b(c.d.a.s.a_2<?> other) {
        return (ImageOptions) super.b(other);
    }

    @Override
    public ImageOptions c() {
        return (ImageOptions) super.c();
    }

    @Override
    public ImageOptions clone() {
        return (ImageOptions) super.clone();
    }

    @Override
    public ImageOptions e(Class<?> type) {
        return (ImageOptions) super.e(type);
    }

    @Override
    public ImageOptions f(c.d.a.o.o.j strategy) {
        return (ImageOptions) super.f(strategy);
    }

    @Override
    public ImageOptions g(c.d.a.o.q.d.l strategy) {
        return (ImageOptions) super.g(strategy);
    }

    @Override
    public ImageOptions i(int value) {
        return (ImageOptions) super.i(value);
    }

    @Override
    public ImageOptions k(int value) {
        return (ImageOptions) super.k(value);
    }

    @Override
    public ImageOptions Q() {
        return (ImageOptions) super.Q();
    }

    @Override
    public ImageOptions R() {
        return (ImageOptions) super.R();
    }
}
