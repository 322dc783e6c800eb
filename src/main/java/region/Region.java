package region;

/**
 * 已废弃
 */
@Deprecated
public enum Region {
    // 中国
    China,

    // 全球
    Global,

    // 欧盟
    Europe,

    // 俄罗斯
    Russia,

    // 印度
    India
}
