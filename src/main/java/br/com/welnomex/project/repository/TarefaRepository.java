/*
 * Spring Data JPA repository for Tarefa with derived queries that return a stage's tasks sorted by
 * ordem, or filter tasks through the responsavel relation.
 */
package br.com.welnomex.project.repository;

import br.com.welnomex.project.entity.Tarefa;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TarefaRepository extends JpaRepository<Tarefa, Long> {

    List<Tarefa> findByEtapaIdOrderByOrdemAsc(Long etapaId);

    /**
     * Tasks whose responsavel is a member of the given project.
     */
    List<Tarefa> findByResponsavelProjetoId(Long projetoId);

    /**
     * Matches on the responsavel's own id, not on its project.
     */
    List<Tarefa> findByResponsavelId(Long responsavelId);
}
