package com.sysazo.components.map3.render.manager.turnrestriction.data;

/**
 * One link a turn restriction leads out to, listed under its in link.
 */
public class NTTurnRestrictionOutLinkData {
}
