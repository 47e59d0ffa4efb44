/*
 * Collects vertex attribute sources for one vertex buffer and turns them into a
 * NativeGL3VertexBuffer. A builder handle is created from the stride when the builder is made.
 * Each attribute call passes one BufferInfo's VBO pointer, component type, coordinates per vertex
 * and stride to that handle, then returns this for chaining. build hands the handle and a GL3
 * context handle to ndkBuild and then destroys the builder handle. Builders are obtained through
 * Companion.builder.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import app.gl.Gl3VertexBuffer.BufferInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NativeGL3VertexBufferBuilder {

    public static final Companion Companion = new Companion(null);
    private long instance;

    public static final class Companion {
        /**
         * The marker is ignored; this only forwards to the private constructor, and builder passes
         * null for it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final NativeGL3VertexBufferBuilder builder(int stride) {
            return new NativeGL3VertexBufferBuilder(stride, null);
        }
    }

    private NativeGL3VertexBufferBuilder(int stride) {
        // The stride is fixed for the whole builder, while each attribute call also carries its
        // own buffer stride.
        this.instance = this.ndkCreate(stride);
    }

    public NativeGL3VertexBufferBuilder(int stride, DefaultConstructorMarker marker) {
        this(stride);
    }

    public final long getInstance() {
        return this.instance;
    }

    public final NativeGL3VertexBufferBuilder positions(BufferInfo buffer) {
        // Positions have no null check, so a null buffer throws here, unlike the optional
        // attributes below.
        this.ndkPositions(this.instance, buffer.getVboPtr(), buffer.getGlComponentType(), buffer.getCoordsPerVertex(), buffer.getStride());
        return this;
    }

    public final NativeGL3VertexBufferBuilder normals(BufferInfo buffer) {
        // A null buffer leaves the attribute unset and still returns this, so a chain can pass
        // optional data straight through; uvs and colors behave the same way.
        if (buffer != null) {
            this.ndkNormals(this.instance, buffer.getVboPtr(), buffer.getGlComponentType(), buffer.getCoordsPerVertex(), buffer.getStride());
        }
        return this;
    }

    public final NativeGL3VertexBufferBuilder uvs(BufferInfo buffer) {
        if (buffer != null) {
            this.ndkUvs(this.instance, buffer.getVboPtr(), buffer.getGlComponentType(), buffer.getCoordsPerVertex(), buffer.getStride());
        }
        return this;
    }

    public final NativeGL3VertexBufferBuilder colors(BufferInfo buffer) {
        if (buffer != null) {
            this.ndkColors(this.instance, buffer.getVboPtr(), buffer.getGlComponentType(), buffer.getCoordsPerVertex(), buffer.getStride());
        }
        return this;
    }

    public final NativeGL3VertexBuffer build(NativeGL3Context gl3Context) {
        // build must be the last call on a builder, because the stored handle is destroyed right
        // after this line but keeps its value; the context handle is read before that happens.
        long vertexBufferInstance = this.ndkBuild(this.instance, gl3Context.getInstance());
        // The native builder is released once the buffer has been built.
        this.ndkDestroy(this.instance);
        return new NativeGL3VertexBuffer(vertexBufferInstance);
    }

    private long ndkCreate(int stride) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private long ndkPositions(long instance, int vboPtr, int glComponentType, int coordsPerVertex, int stride) { return NvStandIn.handle(); }

    private long ndkNormals(long instance, int vboPtr, int glComponentType, int coordsPerVertex, int stride) { return NvStandIn.handle(); }

    private long ndkUvs(long instance, int vboPtr, int glComponentType, int coordsPerVertex, int stride) { return NvStandIn.handle(); }

    private long ndkColors(long instance, int vboPtr, int glComponentType, int coordsPerVertex, int stride) { return NvStandIn.handle(); }

    private long ndkBuild(long instance, long gl3ContextInstance) { return NvStandIn.handle(); }
}
