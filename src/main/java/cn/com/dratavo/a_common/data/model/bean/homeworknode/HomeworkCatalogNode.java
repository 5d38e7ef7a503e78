/*
 * Tree node for an expandable list that starts collapsed; the adapter reads its children through
 * getChildNode, and a node without children acts as a selectable leaf.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworknode;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class HomeworkCatalogNode extends BaseExpandNode {

    public String id;
    public String name;
    public String level;
    public boolean isSelect;
    public ArrayList<HomeworkCatalogNode> children;

    public HomeworkCatalogNode() {
        setExpanded(false);
    }

    public boolean selectable() {
        return children == null || children.isEmpty();
    }

    @Override
    public List<BaseNode> getChildNode() {
        List<BaseNode> list = new ArrayList<>();
        if (selectable()) {
            return list;
        } else {
            // A new list is built on each call, so a caller that edits the returned list leaves
            // the children field unchanged.
            list.addAll(children);
            return list;
        }
    }

}
