/*
 * A quiz question: an order number, its text and a list of options. The order field is separate
 * from where the question sits in any list. The options list starts empty, and the getter hands it
 * out live.
 */
package eu.galrilia.hckosice.datamodel.quizdatamodels;

import java.util.ArrayList;
import java.util.List;

public class Question {

    private int order;
    private String text;
    private List<Option> options = new ArrayList<>();

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
