package com.lannevel.adx.sdk.entity;

/** The config's rfx and rfx2 settings. */
public class RfxEntity {
}
