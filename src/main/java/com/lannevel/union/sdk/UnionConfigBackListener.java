package com.lannevel.union.sdk;

/** Answers AdUnionTool.initialize: the answer slot ids of the fetched config, or no config. */
public interface UnionConfigBackListener {

    void onSuccess(long sid_n, long sid_f);

    void onFailed();
}
