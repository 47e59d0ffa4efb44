package com.sysazo.components.map3.render.manager.meshcluster;

/**
 * One item a mesh cluster line is drawn for; a tap on its line hands it back to the click listener.
 */
public class NTMeshClusterData {
}
