/*
 * Holds one eagerly created instance that caches bean objects under a key built from an enum
 * constant and optional ints, creating each bean by reflection on first request. It also tracks a
 * per-bean background flag: syncBeans sets it, unsyncBeans and unsyncAll clear it, and isSyncBean
 * tests it. The flag methods and getBean synchronize on the instance, so cache lookups and flag
 * changes are serialized.
 */
package com.welterel.icata.android.base;

import com.welterel.icata.android.def.EnumAppBean;
import com.welterel.icata.android.def.EnumError;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>タイトル: ManagerBean</p>
 * <p>説明　　: + ManagerBean全体管理クラス</p>
 */
public class ManagerBean implements InterfaceApp {
    private static final char DEF_SP_CHAR = ':';

    private static final ManagerBean instance = new ManagerBean();

    public static ManagerBean getInstance() {
        return instance;
    }

    private final Map<String, InterfaceBean> map = new HashMap<>();

    /**
     * A bean that is already flagged is reported through MngMsg.sendError and left flagged. The
     * loop then continues with the remaining beans, and null entries are skipped.
     */
    public synchronized void syncBeans(InterfaceBean...beans) {
        if(beans==null || beans.length < 1) return;
        for(InterfaceBean bean : beans) {
            LogD(" (((syncBeans))) 専有開始：" + bean + "<<");
            if(bean!=null) {
                if(bean.isBackground()) {
                    LogD(" (((syncBeans))) 他スレッドでBean専有中：" + bean + "<<");
                    MngMsg.sendError(EnumError.ExecBackground, bean.toString());
                }else {
                    bean.setBackground(true);
                }
            }
        }
    }

    public synchronized void unsyncBeans(InterfaceBean...beans) {
        if(beans==null || beans.length < 1) return;
        for(InterfaceBean bean : beans) {
            LogD(" (((unsyncBeans))) 専有終了：" + bean + "<<");
            if(bean!=null) {
                bean.setBackground(false);
            }
        }
    }

    /**
     * Clears the flag on every cached bean, skipping null cache entries.
     */
    public synchronized void unsyncAll() {
        for(InterfaceBean bean : map.values()) {
            if(bean==null) continue;
            if(bean.isBackground()) LogD(" (((unsyncAll))) 専有終了：" + bean + "<<");
            bean.setBackground(false);
        }
    }

    public synchronized boolean isSyncBean(InterfaceBean...beans) {
        if(beans==null || beans.length < 1) return false;
        for(InterfaceBean bean : beans) {
            if(bean!=null && bean.isBackground()) return true;
        }
        return false;
    }

    /**
     * Returns the cached bean for the key. A failed creation caches null too, so later calls with
     * the same key return null without retrying.
     */
    synchronized InterfaceBean getBean(EnumAppBean enmBean, int... args) {
        String key = makeKey(enmBean, args);
        if(!map.containsKey(key)) {
            InterfaceBean bean = makeBean(enmBean);
            map.put(key, bean);
        }
        return map.get(key);
    }

    private InterfaceBean makeBean(EnumAppBean bean) {
        try {
            return (InterfaceBean) bean.getCls().newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            MngMsg.sendException(e);
            return null;
        }
    }

    /**
     * Joins the constant's text and each int with ':'. For a constant printing as X with args 3
     * and 7 the key is X:3:7, and no args give plain X.
     */
    private String makeKey(EnumAppBean enm, int ... args) {
        StringBuilder sb = new StringBuilder(enm.toString());
        if(args != null) {
            for(int val : args) {
                sb.append(DEF_SP_CHAR);
                sb.append(String.valueOf(val));
            }
        }
        return sb.toString();
    }
}
