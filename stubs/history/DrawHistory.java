package history;

import java.util.Stack;

/** Stands in for Raed-Mughaus DrawingView's ActionStack: the undo and redo stacks of drawing actions. */
public class DrawHistory {
    public final Stack<DrawAction> undoStack = new Stack<>();
    public final Stack<DrawAction> redoStack = new Stack<>();

    public DrawAction pop(Stack<DrawAction> stack) {
        return stack.pop();
    }

    public void push(Stack<DrawAction> stack, DrawAction action) {
        stack.push(action);
    }
}
