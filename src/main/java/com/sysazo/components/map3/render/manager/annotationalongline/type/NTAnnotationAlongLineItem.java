/*
 * Holds the list of along-line labels given at construction and returns it through the getter;
 * destroy drops the reference under the instance lock, after which the getter returns null.
 */
package com.sysazo.components.map3.render.manager.annotationalongline.type;

import app.map.layer.AlongLineLabel;

import java.util.List;

/**
 * ロードされたラインアノテーションを保持するクラス
 */
public class NTAnnotationAlongLineItem {

    private List<AlongLineLabel> mAnnotationAlongLineSegmentList;

    public NTAnnotationAlongLineItem(List<AlongLineLabel> annotationAlongLineSegmentList) {
        mAnnotationAlongLineSegmentList = annotationAlongLineSegmentList;
    }

    public synchronized void destroy() {
        if (null != mAnnotationAlongLineSegmentList) {
            mAnnotationAlongLineSegmentList = null;
        }
    }

    public List<AlongLineLabel> getAnnotationAlongLineSegmentList() {
        return mAnnotationAlongLineSegmentList;
    }
}
