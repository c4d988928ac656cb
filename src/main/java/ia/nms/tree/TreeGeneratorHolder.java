/*
 * Holds one TreeGenerator obtained from ReflectionUtil.createImpl, built once with the holder and
 * handed out by getTreeGenerator.
 */
package ia.nms.tree;

import ia.nms.core.ReflectionUtil;

public class TreeGeneratorHolder {

    private final TreeGenerator treeGenerator = (TreeGenerator) ReflectionUtil.createImpl(TreeGenerator.class, this);
    public static TreeGeneratorHolder instance;

    TreeGeneratorHolder() {
    }

    /**
     * Creates the holder only while instance is null; later calls return that same holder.
     */
    private static TreeGeneratorHolder getInstance() {
        if (instance == null) {
            instance = new TreeGeneratorHolder();
        }

        return instance;
    }

    public static TreeGenerator getTreeGenerator() {
        return getInstance().treeGenerator;
    }

}
