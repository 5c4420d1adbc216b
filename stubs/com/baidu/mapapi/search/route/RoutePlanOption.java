package com.baidu.mapapi.search.route;

/**
 * Part of the stand-in for the Baidu search SDK (no registry serves it): a request's two ends.
 */
public class RoutePlanOption<O extends RoutePlanOption<O>> {
    PlanNode from, to;

    @SuppressWarnings("unchecked")
    public O from(PlanNode from) {
        this.from = from;
        return (O) this;
    }

    @SuppressWarnings("unchecked")
    public O to(PlanNode to) {
        this.to = to;
        return (O) this;
    }
}
