package com.framework.jmx.register;

/**
 * 空mbean注册,设计模式中的空对象模式\哑模型(Null使用对象去代替null对象,
 * 使用客户端代码避免测试null,而实际并没什么需要去做user)\零对象(比如java中处理null字符串, Null String Object :"";中的 "" 同理)\
 * 空节点(对于链表结构中的处理, 在默认定义为null之后, 经常需要去做null判断才能第一时间初始化那个Object)
 */
public class BlankMBeanRegistry implements IMBeanRegistry {

    /**
     * 注册
     *
     * @throws Exception
     */
    @Override
    public void registry() throws Exception {
    }

    /**
     * 取消注册
     *
     * @throws Exception
     */
    @Override
    public void unregistry() throws Exception {
    }
}
