package com.alneno.jimsdk.db.interfaces;

import com.alneno.jimsdk.db.entity.SensitiveWordEntity;

import java.util.List;

public interface ISensitiveWordManager {
    void saveWords(String appId, List<SensitiveWordEntity> words);

    List<SensitiveWordEntity> queryWords(String appId);
}
