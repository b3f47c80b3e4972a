package cn.ixvinix.zgpx.bean;

/**
 * 文章列表（MobileArticle/ArticleList.json），和切磋列表同样的结构。status 为 FAIL 时列表为空。
 */
public class ArticleList extends CommunicateList {
}
