package com.alneno.jimsdk.db.wcdb;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.core.Table;
import com.alneno.jimsdk.db.entity.DBSensitiveWordEntity;
import com.alneno.jimsdk.db.entity.SensitiveWordEntity;
import com.alneno.jimsdk.db.interfaces.ISensitiveWordManager;

import java.util.ArrayList;
import java.util.List;

/** 敏感词，按 app id（服务器字段）保存。 */
public class SensitiveWordManager implements ISensitiveWordManager {
    public final Table<SensitiveWordEntity> table;

    public SensitiveWordManager(Database database) {
        table = database.J(StringDecoder._se_v1("").intern(), DBSensitiveWordEntity.INSTANCE);
    }

    @Override
    public void saveWords(String appId, List<SensitiveWordEntity> words) {
        if (words == null || words.isEmpty()) return;
        for (SensitiveWordEntity word : words) {
            word.server = appId;
        }
        try {
            table.o(words);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<SensitiveWordEntity> queryWords(String appId) {
        try {
            return table.k(DBSensitiveWordEntity.server.L(appId));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
