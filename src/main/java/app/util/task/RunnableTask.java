/*
 * Runnable that calls target.handle(argument) each time it runs, with target and argument fixed at
 * construction. Every mode value leads to the same handle call, so mode does not change what run
 * does.
 */
package app.util.task;

import handler.ActionHandler;

import model.ActionArgument;

public final class RunnableTask implements Runnable
{
    public final int            mode;
    public final ActionHandler  target;
    public final ActionArgument argument;

    public RunnableTask (final ActionHandler  target,
                         final ActionArgument argument,
                         final int            mode)
    {
        this.mode = mode;

        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run ()
    {
        switch (mode) {
            case 0: target.handle(argument); break;
            default: target.handle(argument); break;
        }
    }
}
